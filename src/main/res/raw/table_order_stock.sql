CREATE TABLE IF NOT EXISTS order_stock (id TEXT PRIMARY KEY NOT NULL, order_seqno TEXT, gencode TEXT, product_name TEXT, quantity INTEGER DEFAULT 0, downloaded_quantity INTEGER DEFAULT 0)
