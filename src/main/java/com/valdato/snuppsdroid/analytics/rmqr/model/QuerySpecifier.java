package com.valdato.snuppsdroid.analytics.rmqr.model;

/**
 * This class has no members yet.
 */
public class QuerySpecifier {
}
