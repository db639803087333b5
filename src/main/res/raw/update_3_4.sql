ALTER TABLE product ADD COLUMN serial_no_digit TEXT;
ALTER TABLE transactions ADD COLUMN is_topup_reprint TEXT;
