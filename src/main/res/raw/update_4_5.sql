ALTER TABLE provider ADD COLUMN local_name TEXT;
ALTER TABLE provider ADD COLUMN is_provider_new TEXT;
ALTER TABLE product ADD COLUMN is_product_new TEXT;
