package com.tf.drawing;

/**
 * Data that the application keeps with a shape; the writers give such shapes a client data record.
 */
public class ClientData
{
}
