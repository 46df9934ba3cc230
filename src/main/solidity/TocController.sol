// SPDX-License-Identifier: Apache-2.0
pragma solidity ^0.8.19;

interface PIdRegistry {
    function isPIdExist(address identity) external view returns (bool);
}

/**
 * Credential templates (TOCs) and policies, each stored under a new id with its version.
 * Return codes are those of ErrorCode.
 */
contract TocController {

    uint256 constant SUCCESS = 0;
    uint256 constant TOC_PUBLISHER_NOT_EXIST = 100405;
    // Ids start above the reserved TOCs 110 and 111.
    uint256 constant FIRST_ID = 1000;

    struct Template {
        address publisher;
        uint256[] longs;
        bytes32[] strings;
        bytes32[] jsonSchema;
        uint8 v;
        bytes32 r;
        bytes32 s;
    }

    PIdRegistry private pIdRegistry;
    uint256 private nextId = FIRST_ID;
    mapping(uint256 => Template) private credentialTemplates;
    mapping(uint256 => Template) private policies;

    event RegisterCtRetLog(uint256 retCode, uint256 ctId, uint256 ctVersion);
    event CredentialTemplate(uint256 ctId, uint256 ctVersion, address publisher);

    constructor(address didController) {
        pIdRegistry = PIdRegistry(didController);
    }

    function registerCt(address publisher, uint256[] memory longs, bytes32[] memory strings,
            bytes32[] memory jsonSchema, uint8 v, bytes32 r, bytes32 s) public {
        register(credentialTemplates, Template(publisher, longs, strings, jsonSchema, v, r, s));
    }

    function registerPolicy(address publisher, uint256[] memory longs, bytes32[] memory strings,
            bytes32[] memory jsonSchema, uint8 v, bytes32 r, bytes32 s) public {
        register(policies, Template(publisher, longs, strings, jsonSchema, v, r, s));
    }

    function queryCt(uint256 id) public view returns (address, uint256[] memory, bytes32[] memory,
            bytes32[] memory, uint8, bytes32, bytes32) {
        return query(credentialTemplates[id]);
    }

    function queryPolicy(uint256 id) public view returns (address, uint256[] memory, bytes32[] memory,
            bytes32[] memory, uint8, bytes32, bytes32) {
        return query(policies[id]);
    }

    function register(mapping(uint256 => Template) storage store, Template memory template) private {
        if (!pIdRegistry.isPIdExist(template.publisher)) {
            emit RegisterCtRetLog(TOC_PUBLISHER_NOT_EXIST, 0, 0);
            return;
        }
        uint256 id = nextId++;
        uint256 version = 1;
        // longs[0] is the version; the caller's created and updated times follow it.
        template.longs[0] = version;
        store[id] = template;
        emit RegisterCtRetLog(SUCCESS, id, version);
        emit CredentialTemplate(id, version, template.publisher);
    }

    function query(Template storage t) private view returns (address, uint256[] memory, bytes32[] memory,
            bytes32[] memory, uint8, bytes32, bytes32) {
        return (t.publisher, t.longs, t.strings, t.jsonSchema, t.v, t.r, t.s);
    }
}
