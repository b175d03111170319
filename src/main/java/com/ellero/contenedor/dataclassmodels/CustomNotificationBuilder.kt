/*
 * Mutable holder for the settings used to post a notification: its content, the channel's id,
 * name, description and importance, and the tap action, all with defaults.
 */
package com.ellero.contenedor.dataclassmodels

import android.app.NotificationManager
import android.app.PendingIntent

data class CustomNotificationBuilder(
    var smallIcon: Int = 0 ,
    var contentTitle: String? = null,
    var msg: String? = null,
    var autoCancel: Boolean = false,
    var channelId: String? = null,
    var descriptionChannel: String?  ="default_channel",
    var channelName: String?  ="default_name",
    var importance: Int  = NotificationManager.IMPORTANCE_DEFAULT,
    var pendingIntent: PendingIntent? = null
)
