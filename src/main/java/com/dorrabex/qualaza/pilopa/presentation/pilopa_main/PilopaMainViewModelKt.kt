package com.dorrabex.qualaza.pilopa.presentation.pilopa_main
