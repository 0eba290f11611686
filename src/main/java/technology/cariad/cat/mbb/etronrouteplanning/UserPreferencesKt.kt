package technology.cariad.cat.mbb.etronrouteplanning
