package me.him188.ani.app.ui.subject.episode.details

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FeaturedPlayList
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun danmakuListTitle() {
    Text("弹幕列表")
}

@Composable
private fun rematchText() {
    Text("重新匹配")
}

@Composable
private fun featuredPlayListIcon() {
    // Null content description marks the icon decorative; AutoMirrored flips it in right-to-left
    // layouts.
    Icon(Icons.AutoMirrored.Outlined.FeaturedPlayList, null)
}
