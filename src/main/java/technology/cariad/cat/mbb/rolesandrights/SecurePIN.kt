package technology.cariad.cat.mbb.rolesandrights
