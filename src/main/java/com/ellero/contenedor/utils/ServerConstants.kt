/*
 * Holds numeric request-type codes, a default timeout, statistic endpoint ids and numeric
 * operation codes as compile-time constants.
 */
package com.ellero.contenedor.utils

object ServerConstants {



    /**
     * GET is 1, POST is 2 and the two OTP variants are 3 and 4, so the four request-type codes are
     * distinct.
     */
    const val POST_REQUEST_TYPE = 2
    const val POST_OTP_MAP_TYPE = 3
    const val POST_OTP_PARAMS_TYPE = 4
    const val GET_REQUEST_TYPE = 1
    /**
     * The unit is not stated here; the value equals two timeout values in STATISTICS_NODE_DEFAULT.
     */
    const val TIMEOUT_DEFAULT = 5000


    // IDCONFIG
    const val ID_REGISTRY_PUSH_BY_PK_ID = "RegistryPushByPackageId"
    const val ID_USER = "Usuario"
    const val ID_REGISTRY_VIEWS ="registryViews"
    const val ID_REGISTRY_PUSH_RECEPTION = "RegistryPushReception"
    const val ID_REGISTRY_STATUS_DEVICE ="RegistryStatusDevice"
    const val ID_REGISTRY_ACTION ="RegistryAction"
    const val ID_REGISTRY_STATUS_WIDGET = "RegistryStatusWidget"
    /**
     * These two ids have no entry in STATISTICS_NODE_DEFAULT.
     */
    const val ID_REGISTRY_ACTION_MUSIC = "RegistryGamesMusic"
    const val ID_REGISTRY_PUSH_ACTION = "RegistryPush"

    //ID OPERATIONS
    const val OPERATION_GET_CONFIGURATION = 1
    /**
     * Operation codes run from 1 to 17, and no constant uses 8. Each code is distinct, so a new
     * one must not reuse a taken value.
     */
    const val OPERATION_REGISTRY_USUARIO = 2
    const val OPERATION_STATISTICS_ACTION =3
    const val OPERATION_STATISTICS_VIEWS =4
    const val OPERATION_STATISTICS_ACTION_MUSIC=5
    const val OPERATION_STATISTICS_ACTION_BATCH = 6
    const val OPERATION_ACTION_NOTIFICATION_PUSH = 7
    const val SEND_PUSH_DELIVERY_RECEIPT = 9
    const val SEND_PUSH_ACTION = 10
    const val OPERATION_POST_DWH = 11
    const val OPERATION_GET_UPDATE_STATUS = 12
    const val OPERATION_GET_ADELANTA_MEGAS = 13
    const val OPERATION_SEND_MAIL_COMMENTS = 14
    const val OPERATION_GET_WIDGET_CONTENT= 15
    const val OPERATION_REGISTRY_WIDGET_STATUS = 16
    const val OPERATION_GET_PROFILE = 17
}
