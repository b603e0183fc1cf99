package me.him188.ani.app.domain.mediasource.web

/** A web source refused the search; [reason] tells why (its class names the reason). */
class BlockedException(val reason: Any) : Exception("Blocked: $reason")
