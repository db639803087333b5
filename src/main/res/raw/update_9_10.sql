ALTER TABLE product ADD COLUMN dtua_shortcut_value TEXT;
ALTER TABLE product ADD COLUMN category_id TEXT;
