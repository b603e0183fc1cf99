/*
 * Checks PikPak credentials by building a client, trying one login and then closing it; any
 * failure other than cancellation becomes false.
 */
package me.him188.ani.torrent.pikpak

import io.github.nihildigit.pikpak.PikPakClient
import io.ktor.client.HttpClient
import kotlin.coroutines.cancellation.CancellationException

/**
 * 测试 PikPak 能否登录
 *
 * @return 登录是否成功。登录失败返回 false，取消则继续抛出
 */
suspend fun testPikPakLogin(
    username: String,
    password: String,
    refreshToken: String,
    httpClient: HttpClient,
): Boolean {
    // The given refresh token is passed to ProbeSessionStore.
    val client = PikPakClient(
        username = username,
        password = password,
        sessionStore = ProbeSessionStore(refreshToken),
        httpClient = httpClient,
    )
    return try {
        client.login()
        true
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still reaches the caller.
        throw e
    } catch (e: Throwable) {
        false
    } finally {
        // Errors from closing are swallowed so they cannot change the result.
        runCatching { client.close() }
    }
}
