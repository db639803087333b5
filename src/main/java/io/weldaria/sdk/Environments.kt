package io.weldaria.sdk

/**
 * The backend the payment plugin works against; each has its own plugin package.
 */
enum class Environments {
    STAGING,
    SANDBOX,
    TESTING,
    PRODUCTION
}
