package technology.cariad.cat.remoteparkassist
