ALTER TABLE transactions ADD COLUMN delivery_type TEXT;
ALTER TABLE transactions ADD COLUMN delivery_info TEXT;
