/*
 * Wraps client-credentials token fields in a ServiceParams request as the Token property.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate

data class SsoTokenRequest(
        var Token: TokenData = TokenData()
) : ServiceParams() {

    /**
     * Each construction that relies on defaults calls AppDelegate.getAppData() once for clid and
     * again for clisec.
     */
    data class TokenData(
            var client_id: String = AppDelegate.getAppData().clid,
            var client_secret: String = AppDelegate.getAppData().clisec,
            var grant_type: String = "client_credentials",
            var scope: String = "https://portal.example/default"
    )
}
