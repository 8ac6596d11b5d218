package app.network

/**
 * Retrofit service that ApiClient.createSession creates; no call goes through it.
 */
interface SessionService
