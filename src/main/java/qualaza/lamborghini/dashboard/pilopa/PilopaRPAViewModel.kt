package qualaza.lamborghini.dashboard.pilopa
