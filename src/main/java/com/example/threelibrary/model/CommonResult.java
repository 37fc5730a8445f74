package com.example.threelibrary.model;

/**
 * Generic answer payload of a request.
 */
public class CommonResult extends BaseBean {
}
