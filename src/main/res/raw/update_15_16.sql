ALTER TABLE product ADD COLUMN vat_rate TEXT;
ALTER TABLE product ADD COLUMN vat_amount TEXT;
ALTER TABLE product ADD COLUMN face_value_ex_vat TEXT;
