package com.lorderel.api.data.JobData;

/**
 * Declares no fields or methods, so an instance holds no data of its own.
 */
public class ResumeCreateResult {
}
