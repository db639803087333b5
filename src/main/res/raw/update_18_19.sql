ALTER TABLE transactions ADD COLUMN integration_transaction_status TEXT;
