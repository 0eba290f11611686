package technology.cariad.cat.telemetry.serialization
