CREATE TABLE IF NOT EXISTS provider (id TEXT PRIMARY KEY NOT NULL, index_number INTEGER DEFAULT 0, name TEXT, local_name TEXT, image_url TEXT, is_provider_new TEXT)
