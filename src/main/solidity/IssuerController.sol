// SPDX-License-Identifier: Apache-2.0
pragma solidity ^0.8.19;

/**
 * Issuers register and remove themselves; the admin, the account that deployed this contract,
 * recognizes them or takes that back. Return codes are those of ErrorCode.
 */
contract IssuerController {

    uint256 constant SUCCESS = 0;
    uint256 constant AUTHORITY_ISSUER_ALREADY_EXIST = 100304;
    uint256 constant AUTHORITY_ISSUER_NOT_EXIST = 100305;
    uint256 constant AUTHORITY_ISSUER_NO_PERMISSION = 100306;

    struct Issuer {
        string name;
        uint256 created;
        bool recognized;
    }

    address private admin;
    mapping(address => Issuer) private issuers;

    event IssuerRetLog(uint256 retCode, address issuer);

    constructor() {
        admin = msg.sender;
    }

    function addIssuer(address issuer, string memory name) public {
        if (msg.sender != issuer) {
            emit IssuerRetLog(AUTHORITY_ISSUER_NO_PERMISSION, issuer);
            return;
        }
        if (issuers[issuer].created != 0) {
            emit IssuerRetLog(AUTHORITY_ISSUER_ALREADY_EXIST, issuer);
            return;
        }
        issuers[issuer] = Issuer(name, block.timestamp, false);
        emit IssuerRetLog(SUCCESS, issuer);
    }

    function removeIssuer(address issuer) public {
        if (msg.sender != issuer) {
            emit IssuerRetLog(AUTHORITY_ISSUER_NO_PERMISSION, issuer);
            return;
        }
        if (issuers[issuer].created == 0) {
            emit IssuerRetLog(AUTHORITY_ISSUER_NOT_EXIST, issuer);
            return;
        }
        delete issuers[issuer];
        emit IssuerRetLog(SUCCESS, issuer);
    }

    function recognizeIssuer(address issuer, bool isRecognize) public {
        if (msg.sender != admin) {
            emit IssuerRetLog(AUTHORITY_ISSUER_NO_PERMISSION, issuer);
            return;
        }
        if (issuers[issuer].created == 0) {
            emit IssuerRetLog(AUTHORITY_ISSUER_NOT_EXIST, issuer);
            return;
        }
        issuers[issuer].recognized = isRecognize;
        emit IssuerRetLog(SUCCESS, issuer);
    }

    function isIssuer(address issuer) public view returns (bool) {
        return issuers[issuer].created != 0;
    }

    function getIssuer(address issuer) public view returns (string memory, uint256, bool) {
        Issuer storage info = issuers[issuer];
        return (info.name, info.created, info.recognized);
    }
}
