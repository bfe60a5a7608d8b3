/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * the user's GDPR consent.
 */
package com.sigmob.windad;

public enum WindConsentStatus {
    ACCEPT, DENIED
}
