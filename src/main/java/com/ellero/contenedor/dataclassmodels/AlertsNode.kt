/*
 * Groups four alert settings, each defaulting to a fresh empty instance, so none are null.
 */
package com.ellero.contenedor.dataclassmodels

data class AlertsNode(
    val update: UpdateObject= UpdateObject(),
    val policies: PoliciesObject= PoliciesObject(),
    val inAppReview:InAppReviewObject= InAppReviewObject(),
    val adelantaMegas:AdelantaMegasObject= AdelantaMegasObject(),
)
