/*
 * Stand-in for the MSA device-id SDK (com.bun.*), which no registry serves here: hands back a
 * stable per-device OAID through the listener. Only the members the K9 SDK calls.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
