package com.garmetec.khanahona

/**
 * ViewIds.x is R.id.x.
 */
typealias ViewIds = R.id
