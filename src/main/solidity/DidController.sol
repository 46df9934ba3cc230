// SPDX-License-Identifier: Apache-2.0
pragma solidity ^0.8.19;

/**
 * Identities (PIds) on chain: each has a first public key and a list of attributes.
 * Only the identity's own address writes to it. Return codes are those of ErrorCode.
 */
contract DidController {

    uint256 constant SUCCESS = 0;
    uint256 constant PID_ALREADY_EXIST = 100106;
    uint256 constant PID_DOES_NOT_EXIST = 100107;
    uint256 constant PID_NO_PERMISSION = 100109;

    struct PId {
        uint256 created;
        uint256 updated;
        string publicKey;
        string[] attributeKeys;
        string[] attributeValues;
    }

    mapping(address => PId) private pIds;
    uint256 private pIdCount;

    event PIdRetLog(uint256 retCode, address identity);

    function createPId(address identity, string memory publicKey) public {
        if (msg.sender != identity) {
            emit PIdRetLog(PID_NO_PERMISSION, identity);
            return;
        }
        if (pIds[identity].created != 0) {
            emit PIdRetLog(PID_ALREADY_EXIST, identity);
            return;
        }
        PId storage pId = pIds[identity];
        pId.created = block.timestamp;
        pId.updated = block.timestamp;
        pId.publicKey = publicKey;
        pIdCount++;
        emit PIdRetLog(SUCCESS, identity);
    }

    function setAttribute(address identity, string memory key, string memory value) public {
        if (msg.sender != identity) {
            emit PIdRetLog(PID_NO_PERMISSION, identity);
            return;
        }
        if (pIds[identity].created == 0) {
            emit PIdRetLog(PID_DOES_NOT_EXIST, identity);
            return;
        }
        PId storage pId = pIds[identity];
        pId.attributeKeys.push(key);
        pId.attributeValues.push(value);
        pId.updated = block.timestamp;
        emit PIdRetLog(SUCCESS, identity);
    }

    function isPIdExist(address identity) public view returns (bool) {
        return pIds[identity].created != 0;
    }

    function getPIdCount() public view returns (uint256) {
        return pIdCount;
    }

    /** What a document needs: times, the first public key and how many attributes follow. */
    function getPId(address identity) public view returns (uint256, uint256, string memory, uint256) {
        PId storage pId = pIds[identity];
        return (pId.created, pId.updated, pId.publicKey, pId.attributeKeys.length);
    }

    function getAttribute(address identity, uint256 index) public view returns (string memory, string memory) {
        PId storage pId = pIds[identity];
        return (pId.attributeKeys[index], pId.attributeValues[index]);
    }
}
