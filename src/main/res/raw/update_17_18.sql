ALTER TABLE product ADD COLUMN popular_countries TEXT;
