/*
 * Empty Serializable class with no fields or methods declared.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;

public class ResumeChildStep implements Serializable {
}
