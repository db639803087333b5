ALTER TABLE product ADD COLUMN is_entrance_for_product INTEGER DEFAULT 0;
