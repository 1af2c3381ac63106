package com.lorderel.api.data.JobPost;

/**
 * Declares no fields or methods, so an instance holds no data of its own.
 */
public class BenefitInfo {
}
