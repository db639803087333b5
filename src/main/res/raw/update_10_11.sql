ALTER TABLE product ADD COLUMN default_input_mode TEXT;
ALTER TABLE product ADD COLUMN input_modes TEXT;
