/*
 * Response holder pairing an error string with a single integer as its data.
 */
package com.zenvevia.networking.request;

public class GetScoreRequest {

    public String error;

    public int data;
}
