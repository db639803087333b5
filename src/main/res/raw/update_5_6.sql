ALTER TABLE transactions ADD COLUMN cashier_id TEXT;
ALTER TABLE email_data ADD COLUMN is_deleted INTEGER DEFAULT 0;
