ALTER TABLE product ADD COLUMN is_pickup_from_inventory INTEGER DEFAULT 0;
