ALTER TABLE product ADD COLUMN ticket_id TEXT;
ALTER TABLE product ADD COLUMN print_message TEXT;
