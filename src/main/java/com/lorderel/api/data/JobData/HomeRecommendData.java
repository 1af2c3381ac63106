package com.lorderel.api.data.JobData;

/**
 * Reply type ApiManager parses into; no screen reads its content, so it declares no fields.
 */
public class HomeRecommendData {
}
