package com.dorrabex.qualaza.get_on_track.data.remote.model
