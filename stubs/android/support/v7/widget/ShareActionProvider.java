/*
 * Stand-in for appcompat-v7's ShareActionProvider, which no registry here serves.
 * The app only declares a field of this type.
 */
package android.support.v7.widget;

/**
 * Empty here; appcompat's class extends ActionProvider.
 */
public class ShareActionProvider {
}
