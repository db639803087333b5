CREATE TABLE IF NOT EXISTS phonecode (iso2_code TEXT PRIMARY KEY NOT NULL, iso3_code TEXT, currency TEXT, phone_code INTEGER DEFAULT 0, name TEXT, native_name TEXT)
