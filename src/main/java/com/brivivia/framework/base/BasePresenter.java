package com.brivivia.framework.base;

/**
 * Root of every presenter: the part of a page that talks to the server for its view.
 */
public class BasePresenter {
}
