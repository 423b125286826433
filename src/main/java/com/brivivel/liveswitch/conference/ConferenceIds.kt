package com.brivivel.liveswitch.conference

/**
 * The id of a client in the conference.
 */
typealias ClientId = String

/**
 * The token that registers a client with the conference's gateway.
 */
typealias Token = String
