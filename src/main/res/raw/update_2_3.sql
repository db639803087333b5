ALTER TABLE product ADD COLUMN dtu_input_data_type TEXT;
ALTER TABLE product ADD COLUMN collected_sim_data TEXT;
