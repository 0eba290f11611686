package com.dorrabex.qualaza.core.data.image_analysis
