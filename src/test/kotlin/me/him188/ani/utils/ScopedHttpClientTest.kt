package me.him188.ani.utils

import kotlin.test.Test
import kotlin.test.assertFailsWith
import kotlin.test.assertNotSame
import kotlin.test.assertSame
import me.him188.ani.utils.ktor.ScopedHttpClient

class ScopedHttpClientTest {
    @Test
    fun `client comes back when the borrower throws`() {
        val scoped = ScopedHttpClient()
        val ticket = scoped.borrow()
        assertNotSame(ticket.client, scoped.borrow().client)
        assertFailsWith<IllegalStateException> {
            try {
                error("request failed")
            } finally {
                scoped.returnClient(ticket)
            }
        }
        assertSame(ticket.client, scoped.borrow().client)
    }
}
