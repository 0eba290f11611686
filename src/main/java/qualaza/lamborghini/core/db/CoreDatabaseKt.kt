package qualaza.lamborghini.core.db
