/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.cyvara.vim.sync;

public class ContactsAccountManager {
}
