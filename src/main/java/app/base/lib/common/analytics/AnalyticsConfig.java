package app.base.lib.common.analytics;

/**
 * The settings an analytics service is initialised with.
 */
public class AnalyticsConfig {
}
