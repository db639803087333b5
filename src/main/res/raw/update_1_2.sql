ALTER TABLE product ADD COLUMN airtimeBonus TEXT;
ALTER TABLE product ADD COLUMN distribution_mode TEXT;
